// Stand-in for LWJGL's GL11, whose calls need its native library and the game's GL context: only the
// translate/scale matrix stack and the blend switch are kept. Not in the mod's jar.
package org.lwjgl.opengl;

import java.util.ArrayDeque;
import java.util.Deque;

public class GL11 {
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    /** The current matrix as translate x, y and scale x, y. */
    private static float[] matrix = {0, 0, 1, 1};
    private static final Deque<float[]> stack = new ArrayDeque<float[]>();
    /** Whether GL_BLEND is on (stand-in only). */
    public static boolean blend;

    public static void glPushMatrix() {
        stack.push(matrix.clone());
    }

    public static void glPopMatrix() {
        matrix = stack.pop();
    }

    public static void glTranslatef(float x, float y, float z) {
        matrix[0] += matrix[2] * x;
        matrix[1] += matrix[3] * y;
    }

    public static void glScalef(float x, float y, float z) {
        matrix[2] *= x;
        matrix[3] *= y;
    }

    public static void glEnable(int cap) {
        blend |= cap == GL_BLEND;
    }

    public static void glDisable(int cap) {
        blend &= cap != GL_BLEND;
    }

    public static void glBlendFunc(int source, int destination) {
    }

    /** Where x drawn under the current matrix lands on screen (stand-in only). */
    public static float screenX(float x) {
        return matrix[0] + matrix[2] * x;
    }

    /** Where y drawn under the current matrix lands on screen (stand-in only). */
    public static float screenY(float y) {
        return matrix[1] + matrix[3] * y;
    }
}
