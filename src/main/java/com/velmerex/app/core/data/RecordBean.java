/*
 * One logged intake: when it happened, the reference amount and the rate applied to it, the goal
 * at that time, and the cup size. RecordBeanCursor writes the fields, and equality compares only
 * the time value.
 */
package com.velmerex.app.core.data;

import io.objectbox.annotation.Entity;

@Entity
public class RecordBean {

    /**
     * Records are used for logging instances of adding a cuppy of water.
     */


    public long id;

    /**
     * Serves as the identity in equals, so two records with equal time compare equal whatever
     * their amounts.
     */
    public long time;
    /**
     * Defaults to 1 so that getScaledValue equals referenceValue until a rate is set.
     */
    public float rate = 1;

    public float referenceValue;

    public int goalValue;

    private int cupSize;


    /**
     * For example, referenceValue 250 and rate 0.5 give 125.
     */
    public float getScaledValue() {
        return referenceValue * rate;
    }

    public int getCupSize() {
        return cupSize;
    }

    public void setCupSize(int cupSize) {
        this.cupSize = cupSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(float referenceValue) {
        this.referenceValue = referenceValue;
    }

    /**
     * Compares only time, not id. Anything that is not a RecordBean, including null, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof RecordBean)
            return (((RecordBean) o).getTime() == getTime());
        return false;
    }
}
