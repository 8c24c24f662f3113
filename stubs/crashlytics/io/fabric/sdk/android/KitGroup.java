// Stand-in for Fabric's KitGroup: a kit made of further kits.
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
