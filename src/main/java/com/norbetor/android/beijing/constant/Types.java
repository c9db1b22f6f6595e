/*
 * Integer codes for kinds of map facility, such as toilets, parking, shops, ticket offices and
 * stairs. The codes do not share one digit count, e.g. TOILET is 10000 while SHOPPING is 130000,
 * so each must be matched as an exact value.
 */
package com.norbetor.android.beijing.constant;

public class Types {

    public static final int TOILET = 10000;//洗手间

    public static final int INWARD_OUTWARD = 11000;//进出

    public static final int PARKING = 12000;//停车场

    public static final int SHOPPING = 130000;//购物

    public static final int TICKET_OFFICE = 140010;//售票处

    public static final int INFORMATION_DESK = 140003;//服务台

    public static final int CHECKSTAND = 140012;//安检

    public static final int MEDICINE = 140013;//药店

    public static final int ATM = 150001;//ATM

    /**
     * SUBWAY (16000) and ENTERTAINMENT (160000) differ only by a trailing zero.
     */
    public static final int SUBWAY = 16000;//地铁

    public static final int ENTERTAINMENT = 160000;//娱乐

    public static final int ESCALATOR = 17000;//电梯

    public static final int FOOD = 170000;//餐饮

    public static final int STAIRS = 170001;//楼梯
}
