// Stand-in host: Minecraft's PoseStack (Blaze3D). Plain stand-in: a real stack of org.joml
// matrices that also keeps its calls in order, so a run can read how a renderer posed its draws.
package com.mojang.blaze3d.vertex;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/** A stack of pose matrices; the top one transforms what is drawn. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();
    private final List<String> calls = new ArrayList<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
        calls.add("push");
    }

    /** popPose */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.pop();
        calls.add("pop");
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
        calls.add(String.format(Locale.ROOT, "translate %s %s %s", (float) x, (float) y, (float) z));
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
        calls.add(String.format(Locale.ROOT, "scale %s %s %s", x, y, z));
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
        AxisAngle4f a = new AxisAngle4f(rotation);
        calls.add(String.format(Locale.ROOT, "rotate %.1f deg about (%.1f %.1f %.1f)",
                Math.toDegrees(a.angle), a.x + 0.0F, a.y + 0.0F, a.z + 0.0F));
    }

    /** A copy of the current pose matrix. */
    public Matrix4f poseForHost() {
        return new Matrix4f(stack.peek());
    }

    /** How many pushes are not popped yet (0 when the stack is balanced). */
    public int depthForHost() {
        return stack.size() - 1;
    }

    /** Every call so far, in order: "push", "pop", "translate x y z", "scale x y z", "rotate ...". */
    public List<String> callsForHost() {
        return List.copyOf(calls);
    }
}
