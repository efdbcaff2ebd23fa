precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	gl_FragColor = vec4((1.0 - c.rgb - 0.5) * contrast + 0.5, c.a);
}
