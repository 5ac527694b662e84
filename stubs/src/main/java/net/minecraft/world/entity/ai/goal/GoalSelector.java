// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/** The goals of a mob by priority (stored; the stand-in does not run them). */
public class GoalSelector {
    /** A goal with its priority. */
    public record WrappedGoal(int priority, Goal goal) {
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /** getAvailableGoals */
    public List<WrappedGoal> m_148105_() {
        return goals;
    }
}
