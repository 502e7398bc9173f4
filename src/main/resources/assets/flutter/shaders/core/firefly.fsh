#version 330

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

// A round soft glow: uv runs -1..1 across the quad, alpha carries blink, fade and fog. Blended additively.
void main() {
    float d = length(texCoord0);
    if (d >= 1.0) discard;
    float glow = exp(-d * d * 16.0) + 0.35 * (1.0 - d) * (1.0 - d);
    fragColor = vec4(vertexColor.rgb * glow * vertexColor.a, 1.0);
}
