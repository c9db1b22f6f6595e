/*
 * One row of a bus plan list: a BusStep plus six flags saying which kind of row it is (walk, bus,
 * railway, taxi, start or end). The flags start false and change only through their setters. The
 * constructor copies the step's parts, or leaves them unset for a start or end row built from
 * null.
 */
package com.qualavik.mvc.activity.station.route;

import com.amap.api.services.route.BusStep;

/**
 * 公交方案中的一行：一个BusStep的步行、公交、铁路或打车部分，另有起点行和终点行（不带BusStep）。
 */
public class SchemeBusStep extends BusStep {
    private boolean isWalk = false;
    private boolean isBus = false;
    private boolean isRailway = false;
    private boolean isTaxi = false;
    private boolean isStart = false;
    private boolean isEnd = false;

    /** Copies the parts of the step; a null step gives an empty row (the start or end row). */
    public SchemeBusStep(BusStep step) {
        if (step != null) {
            setWalk(step.getWalk());
            setBusLines(step.getBusLines());
            setRailway(step.getRailway());
            setTaxi(step.getTaxi());
        }
    }

    public boolean isWalk() {
        return isWalk;
    }

    public void setWalk(boolean walk) {
        isWalk = walk;
    }

    public boolean isBus() {
        return isBus;
    }

    public void setBus(boolean bus) {
        isBus = bus;
    }

    public boolean isRailway() {
        return isRailway;
    }

    public void setRailway(boolean railway) {
        isRailway = railway;
    }

    public boolean isTaxi() {
        return isTaxi;
    }

    public void setTaxi(boolean taxi) {
        isTaxi = taxi;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
