precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	vec3 t = mix(c.rgb, overlayColor.rgb, overlayColor.a);
	gl_FragColor = vec4((t - 0.5) * contrast + 0.5, c.a);
}
