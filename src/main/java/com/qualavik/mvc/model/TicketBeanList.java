/*
 * Serializable holder for ticket entries taken from an order model. The list starts empty, and
 * setList stores the given list reference as is, without copying.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.ticket.TicketOrderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketBeanList implements Serializable {
    /**
     * Package-private, so classes in this package can read or replace the list directly without
     * going through the accessors.
     */
    List<TicketOrderModel.ObjBean.TicketsBean> list = new ArrayList<>();

    public List<TicketOrderModel.ObjBean.TicketsBean> getList() {
        return list;
    }

    public void setList(List<TicketOrderModel.ObjBean.TicketsBean> list) {
        this.list = list;
    }
}
