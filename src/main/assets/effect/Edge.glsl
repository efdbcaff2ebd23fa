precision mediump float;
uniform sampler2D u_texture;
uniform float contrast;
uniform vec4 overlayColor;
varying vec2 v_texCoords;
void main() {
	float d = 0.002;
	vec3 gx = texture2D(u_texture, v_texCoords + vec2(d, 0.0)).rgb - texture2D(u_texture, v_texCoords - vec2(d, 0.0)).rgb;
	vec3 gy = texture2D(u_texture, v_texCoords + vec2(0.0, d)).rgb - texture2D(u_texture, v_texCoords - vec2(0.0, d)).rgb;
	vec3 e = sqrt(gx * gx + gy * gy);
	gl_FragColor = vec4((e - 0.5) * contrast + 0.5, 1.0);
}
