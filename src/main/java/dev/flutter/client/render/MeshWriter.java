package dev.flutter.client.render;

/** Tiny vertex sink used while filling a mesh in the active RenderPearl format. */
public interface MeshWriter {
    /**
     * For untextured meshes only.
     */
    void vertex(float x, float y, float z);

    /**
     * For textured meshes; the color components go to setColor as floats.
     */
    void vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a);
}
