/*
 * A persisted cup record holding a size code, whether the cup is custom, and a capacity.
 * CupEntityCursor reads these getters when writing, and CupEntityInfo names the columns.
 */
package com.velmerex.app.core.data;

import io.objectbox.annotation.Entity;

@Entity
public class CupEntity {
    /**
     * Public so the id getter and the cursor can read and assign it. It is zero before the first
     * put, and put then replaces it with the returned id.
     */
    public long id;
    private int cupSize;
    private boolean isCustom;
    private float capacity;


    public int getCupSize() {
        return cupSize;
    }

    public void setCupSize(int cupSize) {
        this.cupSize = cupSize;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public float getCapacity() {
        return capacity;
    }

    public long getId() {
        return id;
    }

    public void setCapacity(float capacity) {
        this.capacity = capacity;
    }
}
