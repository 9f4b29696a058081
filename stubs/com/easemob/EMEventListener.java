// Stand-in for the Easemob chat SDK (com.easemob.EMEventListener): hears events of the in-process chat service.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
