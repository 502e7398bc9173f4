#version 330

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

// A firefly's body. Each uv is 4 * round(x * 31) plus -1..1 across the quad: u carries the blink, v the light.
void main() {
    vec2 cell = floor(texCoord0 / 4.0 + 0.5);
    vec2 p = texCoord0 - cell * 4.0;
    float blink = cell.x / 31.0;
    float light = cell.y / 31.0;
    // Longer along u, the heading; the lantern is the rear half.
    if (p.x * p.x + p.y * p.y * 2.5 > 1.0) discard;
    vec3 body = vec3(0.16, 0.12, 0.08) * (0.35 + 0.65 * light);
    float lantern = smoothstep(0.1, -0.4, p.x) * blink;
    fragColor = vec4(mix(body, vertexColor.rgb, lantern), vertexColor.a);
}
