/*
 * Battery state from getbatterycapacity.cgi: a percentage plus charge and ac flags, each left at 0
 * or false when the reply omits it.
 */
package com.briritor.gh4.message.camera;

public final class GetBatteryCapacityAck extends MessageAck
{
    /**
     * Taken as-is from the capacity value, with no range check.
     */
    private int percent;
    private boolean charge;
    private boolean ac;

    GetBatteryCapacityAck(int tag)
    {
        super(tag);
    }

    public int getPercent()
    {
        return percent;
    }

    public boolean isCharge()
    {
        return charge;
    }

    public boolean isAc()
    {
        return ac;
    }

    void setPercent(int percent)
    {
        this.percent = percent;
    }

    void setCharge(boolean charge)
    {
        this.charge = charge;
    }

    void setAc(boolean ac)
    {
        this.ac = ac;
    }
}
