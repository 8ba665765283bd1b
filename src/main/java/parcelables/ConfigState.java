/*
 * Mutable settings record whose defaults are index -1, count 0, level 1 and false flags; the copy
 * constructor copies all seven fields and shares the same MediaOptions target.
 */
package parcelables;

import options.MediaOptions;

public final class ConfigState {
    public boolean enabled;
    public MediaOptions target;
    public int index;
    public int count;
    public int level;
    public boolean flag;
    public boolean visible;

    /**
     * target stays null here.
     */
    public ConfigState() {
        this.enabled = false;
        this.index = -1;
        this.count = 0;
        this.flag = false;
        this.level = 1;
        this.visible = false;
    }

    public ConfigState(ConfigState configState) {
        this.enabled = configState.enabled;
        this.index = configState.index;
        this.count = configState.count;
        this.flag = configState.flag;
        this.level = configState.level;
        this.target = configState.target;
        this.visible = configState.visible;
    }
}
