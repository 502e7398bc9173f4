#version 330

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

// Species colours in Species order: monarch, morpho, cabbage white, cherry, brimstone.
const vec3 SPECIES[5] = vec3[](
    vec3(1.00, 0.48, 0.06), vec3(0.12, 0.50, 1.00), vec3(0.96, 0.96, 0.90),
    vec3(1.00, 0.74, 0.86), vec3(1.00, 0.90, 0.30));

// u is 2 * species plus 0..1.15 out along a wing, or 10..11 across the body; v runs along the heading,
// -0.3..0.92 on a forewing and 3.15..4.28 (shifted by 4) on a hindwing. The colour carries the light.
void main() {
    float column = floor(texCoord0.x / 2.0);
    float u = texCoord0.x - column * 2.0;
    float v = texCoord0.y;
    vec3 color;
    if (column >= 5.0) {
        // The body: a slim dark shape, widest at the thorax.
        float across = abs(u - 0.5) * 2.0;
        if (across > 1.0 - 0.4 * abs(v - 0.2)) discard;
        color = vec3(0.08, 0.07, 0.06);
    } else {
        bool hind = v > 2.0;
        vec2 centre = hind ? vec2(0.5, -0.3) : vec2(0.6, 0.35);
        vec2 radius = hind ? vec2(0.5, 0.55) : vec2(0.55, 0.6);
        vec2 q = (vec2(u, hind ? v - 4.0 : v) - centre) / radius;
        float r = dot(q, q);
        if (r > 1.0) discard;
        // A darker rim and root, as on most wings.
        float edge = smoothstep(0.7, 1.0, r) + smoothstep(0.25, 0.0, u) * 0.5;
        color = mix(SPECIES[int(column)], vec3(0.05), clamp(edge, 0.0, 0.8));
    }
    fragColor = vec4(color * vertexColor.rgb, vertexColor.a);
}
