// Stand-in for Facebook Audience Network's Ad: an ad that can be loaded.
package com.facebook.ads;

public interface Ad {
}
