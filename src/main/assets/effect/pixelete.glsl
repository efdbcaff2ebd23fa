precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	float g = 1.0 / 64.0;
	vec4 c = texture2D(u_texture, (floor(v_texCoords / g) + 0.5) * g);
	gl_FragColor = vec4((c.rgb - 0.5) * contrast + 0.5, c.a);
}
