// Stand-in for MagicWindow deep links (cn.magicwindow, not served): marks the activity that links are routed to.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
}
