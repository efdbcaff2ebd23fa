precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float v = 1.0 - smoothstep(0.3, 0.75, distance(v_texCoords, vec2(0.5)));
	gl_FragColor = vec4(((c.rgb - 0.5) * contrast + 0.5) * v, c.a);
}
