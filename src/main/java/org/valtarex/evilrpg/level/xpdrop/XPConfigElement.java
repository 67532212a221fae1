/*
 * Data shared by every experience-drop rule: its kind, the chat and broadcast text (null when
 * unset) and the inclusive experience range.
 */
package org.valtarex.evilrpg.level.xpdrop;

public abstract class XPConfigElement {

    public static enum Type {
        BUKKIT, MYTHICMOBS
    }

    public final Type type;
    public final String message, broadcast;
    public final int min, max;

    public XPConfigElement(Type type, String message, String broadcast, int min, int max) {
        this.type = type;
        this.message = message;
        this.broadcast = broadcast;
        this.min = min;
        this.max = max;
    }
}
