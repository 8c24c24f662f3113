/*
 * Reports which navigation drawer row was tapped, by its position.
 */
package com.soltabex.interfaces;

public interface DrawerItemClickListener {

    void OnDrawerItemClick(int position);
}
