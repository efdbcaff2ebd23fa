precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
	vec3 r = c.rgb + 0.25 * (1.0 - smoothstep(0.0, 0.5, l)) - 0.25 * smoothstep(0.5, 1.0, l);
	gl_FragColor = vec4((r - 0.5) * contrast + 0.5, c.a);
}
