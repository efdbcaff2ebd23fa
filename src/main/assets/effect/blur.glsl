precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	float d = 0.004;
	vec4 c = texture2D(u_texture, v_texCoords) + texture2D(u_texture, v_texCoords + vec2(d, 0.0))
		+ texture2D(u_texture, v_texCoords - vec2(d, 0.0)) + texture2D(u_texture, v_texCoords + vec2(0.0, d))
		+ texture2D(u_texture, v_texCoords - vec2(0.0, d));
	c /= 5.0;
	gl_FragColor = vec4((c.rgb - 0.5) * contrast + 0.5, c.a);
}
