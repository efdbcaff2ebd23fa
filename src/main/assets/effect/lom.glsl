precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
	vec3 s = mix(vec3(l), c.rgb, 1.5);
	s = (s - 0.5) * contrast * 1.2 + 0.5;
	float v = 1.0 - smoothstep(0.25, 0.8, distance(v_texCoords, vec2(0.5)));
	gl_FragColor = vec4(s * v, c.a);
}
