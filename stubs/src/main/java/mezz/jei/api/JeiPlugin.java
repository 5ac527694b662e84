// Stand-in host: JEI's @JeiPlugin. Plain stand-in: marks a class JEI finds and loads as a plugin.
package mezz.jei.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A JEI plugin (a class implementing IModPlugin with a no-argument constructor). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
