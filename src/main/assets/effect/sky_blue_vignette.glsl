precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float v = smoothstep(0.3, 0.75, distance(v_texCoords, vec2(0.5)));
	gl_FragColor = vec4(mix((c.rgb - 0.5) * contrast + 0.5, vec3(0.53, 0.81, 0.92), v), c.a);
}
