/*
 * Stores one target value against a day string. DailyTargetValueBeanCursor reads the public fields
 * directly when writing.
 */
package com.velmerex.app.core.data;

import io.objectbox.annotation.Entity;

@Entity
public class DailyTargetValueBean {

    /**
     * Simple entity to map the target value per day.
     */


    public long id;


    /**
     * May be null, in which case the cursor writes no value for it. Only a setter exists, so reads
     * go through the field.
     */
    public String dayString;

    /**
     * Zero unless set.
     */
    public int targetValue;

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }
}
