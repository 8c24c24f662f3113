// Stand-in for Fabric's Kit: one part of the Fabric SDK that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
