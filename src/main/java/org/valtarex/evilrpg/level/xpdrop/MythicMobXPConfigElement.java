/*
 * Experience-drop rule for MythicMobs entities, keyed in EntityExpDrop by the mob's internal name.
 */
package org.valtarex.evilrpg.level.xpdrop;

public class MythicMobXPConfigElement extends XPConfigElement {

    private final String mobName;

    public MythicMobXPConfigElement(String message, String broadcast, int min, int max, String mobName) {
        super(Type.MYTHICMOBS, message, broadcast, min, max);
        this.mobName = mobName;
    }

}
