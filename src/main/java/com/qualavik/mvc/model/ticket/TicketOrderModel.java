/*
 * Holds a nested order response as plain mutable beans whose only logic is field access and one
 * toString. TicketOrderModel keeps four String status fields and a list of ObjBean entries; each
 * ObjBean keeps display strings, a count, a selection flag and a list of flat ObjBean.TicketsBean
 * rows. OrderdtoBean is a second, deeper tree whose tickets are OrderdtoBean.TicketsBean rows that
 * point to a PassengerDTOBean and a StationTrainDTOBean. Setters store the references they receive
 * and getters hand the same ones back, so caller and model share lists and objects, and no code
 * here checks input or copies values between levels.
 */
package com.qualavik.mvc.model.ticket;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike ObjBean.TicketsBean this class does not implement Serializable, so passing a whole model
 * to ObjectOutputStream throws NotSerializableException. There is no explicit constructor, so the
 * implicit no-argument one yields an instance with every field null.
 */
public class TicketOrderModel {

    /**
     * returnCode, returnName, callStatus and returnDesc are plain Strings that start null and keep
     * whatever text the setters pass in; nothing in this class parses, compares or validates them,
     * so any meaning is left to the code that reads them.
     */
    private String returnCode;
    private String returnName;
    private String callStatus;
    private String returnDesc;
    /**
     * Starts null rather than empty, so a caller must check getObj() for null before iterating;
     * after setObj the model holds the caller's own list, and adding or removing through either
     * reference changes what the other sees.
     */
    private List<ObjBean> obj;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * Stores the argument itself; passing null returns the model to having no entries, and getObj
     * then gives null again rather than an empty list.
     */
    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One entry of the top-level list. It mixes String fields, a primitive int count, a primitive
     * boolean sel and a list of ObjBean.TicketsBean rows; the two primitives can never be null and
     * read 0 and false until set.
     */
    public static class ObjBean {
        /**
         * Builds a one-line dump by string concatenation in a fixed order: the five String fields
         * wrapped in single quotes, then count and tickets without quotes. sel and orderdto are
         * left out, so two entries that differ only in those fields print identically.
         */
        @Override
        public String toString() {
            // Example: with sequence_no set to "E1", count set to 2 and nothing else set, the
            // result is ObjBean{ticket_total_price_page='null', sequence_no='E1',
            // start_time_page='null', arrive_time_page='null', order_date='null', count=2,
            // tickets=null}. A non-null tickets list prints through List.toString, and since
            // ObjBean.TicketsBean has no toString of its own, each row shows as its class name, @
            // and a hex hash code.
            return "ObjBean{" +
                    "ticket_total_price_page='" + ticket_total_price_page + '\'' +
                    ", sequence_no='" + sequence_no + '\'' +
                    ", start_time_page='" + start_time_page + '\'' +
                    ", arrive_time_page='" + arrive_time_page + '\'' +
                    ", order_date='" + order_date + '\'' +
                    ", count=" + count +
                    ", tickets=" + tickets +
                    '}';
        }

        /**
         * The is prefix on a boolean getter lets JavaBeans introspection report this pair as the
         * property sel.
         */
        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        /**
         * Independent of the sel field in ObjBean.TicketsBean; setting it here changes no row, and
         * rows set theirs without affecting this entry.
         */
        private boolean sel;


        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Not derived from tickets: nothing here sets it from tickets.size() or updates it when
         * the list changes, so the two can differ, and an unset count reads 0 just like an
         * explicit zero.
         */
        private int count;

        /**
         * Kept as text, not a number; a caller that needs arithmetic must parse it, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String ticket_total_price_page;


        /**
         * ObjBean, OrderdtoBean and both TicketsBean classes each declare their own sequence_no;
         * they are separate fields, and setting one leaves every other copy unchanged.
         */
        private String sequence_no;


        /**
         * start_time_page and arrive_time_page are stored as given; no format is enforced and no
         * relation between the two is checked.
         */
        private String start_time_page;


        private String arrive_time_page;


        /**
         * Kept as a String, so no date parsing happens here and the text keeps whatever format the
         * setter received.
         */
        private String order_date;


        /**
         * Inside ObjBean the simple name TicketsBean resolves to ObjBean.TicketsBean, the flat
         * Serializable row declared at the end of ObjBean, not to the TicketsBean nested in
         * OrderdtoBean.
         */
        private List<TicketsBean> tickets;


        /**
         * Accessor names copy the underscored field names, so bean introspection derives the
         * property name ticket_total_price_page; renaming the field without its accessors, or the
         * reverse, changes the name such tools see. The same pattern holds for every underscored
         * accessor in this file.
         */
        public String getTicket_total_price_page() {
            return ticket_total_price_page;
        }

        public void setTicket_total_price_page(String ticket_total_price_page) {
            this.ticket_total_price_page = ticket_total_price_page;
        }

        public String getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(String sequence_no) {
            this.sequence_no = sequence_no;
        }

        public String getStart_time_page() {
            return start_time_page;
        }

        public void setStart_time_page(String start_time_page) {
            this.start_time_page = start_time_page;
        }

        public String getArrive_time_page() {
            return arrive_time_page;
        }

        public void setArrive_time_page(String arrive_time_page) {
            this.arrive_time_page = arrive_time_page;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        /**
         * Returns the stored list itself, or null when setTickets has not been called; rows added
         * through it become part of this entry.
         */
        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }


        /**
         * orderdto here is a String, separate from the nested type OrderdtoBean; setting it
         * neither builds nor links an OrderdtoBean instance.
         */
        public String getOrderdto() {
            return orderdto;
        }

        public void setOrderdto(String orderdto) {
            this.orderdto = orderdto;
        }

        private String orderdto;

        /**
         * A standalone bean that repeats five of ObjBean's fields as its own copies and adds many
         * flag strings, three String lists, two int totals and a tickets list of its own nested
         * row type.
         */
        public static class OrderdtoBean {


            /**
             * A String, not a number, so it is not checked against the size of tickets or of any
             * list here.
             */
            private String recordCount;

            public String getRecordCount() {
                return recordCount;
            }

            public void setRecordCount(String recordCount) {
                this.recordCount = recordCount;
            }


            /**
             * Every flag and code field in this block is a String, not a boolean; each starts
             * null, keeps any text it is given, and nothing in this class compares it with fixed
             * values.
             */
            private String if_show_resigning_info;
            private String come_go_traveller_order_page;
            private String reserve_flag_query;
            private String pay_resign_flag;
            private String cancel_flag;
            private String sequence_no;
            private String order_date;
            private String start_time_page;
            private String train_code_page;
            private String confirm_flag;
            private String arrive_time_page;
            private String insure_query_no;
            private String if_deliver;
            private String start_train_date_page;

            private String pay_flag;


            /**
             * ticket_totalnum is an int, unlike the String price and code fields around it; it
             * defaults to 0 and is not kept equal to tickets.size().
             */
            private int ticket_totalnum;

            private String resign_flag;


            private String return_flag;

            private String print_eticket_flag;

            /**
             * Java lets accessors appear before the field they use; declaration order inside the
             * class has no effect on these methods or their results.
             */
            public String getTicket_total_price_page() {
                return ticket_total_price_page;
            }

            public void setTicket_total_price_page(String ticket_total_price_page) {
                this.ticket_total_price_page = ticket_total_price_page;
            }

            /**
             * Separate from ObjBean's field of the same name; filling one copy leaves the other
             * null.
             */
            private String ticket_total_price_page;

            /**
             * Despite the is prefix the field is a String, so the accessor is
             * getIsNeedSendMailAndMsg and bean introspection names the property
             * isNeedSendMailAndMsg rather than needSendMailAndMsg.
             */
            public String getIsNeedSendMailAndMsg() {
                return isNeedSendMailAndMsg;
            }

            public void setIsNeedSendMailAndMsg(String isNeedSendMailAndMsg) {
                this.isNeedSendMailAndMsg = isNeedSendMailAndMsg;
            }

            private String isNeedSendMailAndMsg;
            /**
             * from_station_name_page, array_passser_name_page and to_station_name_page are String
             * lists that start null; nothing ties their lengths to each other or to tickets, so a
             * caller indexing them in parallel must check each size.
             */
            private List<String> from_station_name_page;

            
            private List<String> array_passser_name_page;
            /**
             * Here TicketsBean resolves to OrderdtoBean.TicketsBean, because a member class
             * declared in OrderdtoBean shadows ObjBean.TicketsBean; a List of one row type cannot
             * be assigned to a field of the other.
             */
            private List<TicketsBean> tickets;
            private List<String> to_station_name_page;

            public String getReturn_flag() {
                return return_flag;
            }

            public void setReturn_flag(String return_flag) {
                this.return_flag = return_flag;
            }

            public String getResign_flag() {
                return resign_flag;
            }

            public void setResign_flag(String resign_flag) {
                this.resign_flag = resign_flag;
            }

            public int getTicket_totalnum() {
                return ticket_totalnum;
            }

            public void setTicket_totalnum(int ticket_totalnum) {
                this.ticket_totalnum = ticket_totalnum;
            }

            public String getPay_flag() {
                return pay_flag;
            }

            public void setPay_flag(String pay_flag) {
                this.pay_flag = pay_flag;
            }

            public String getIf_deliver() {
                return if_deliver;
            }

            public void setIf_deliver(String if_deliver) {
                this.if_deliver = if_deliver;
            }

            public String getStart_train_date_page() {
                return start_train_date_page;
            }

            public void setStart_train_date_page(String start_train_date_page) {
                this.start_train_date_page = start_train_date_page;
            }

            public String getArrive_time_page() {
                return arrive_time_page;
            }

            public void setArrive_time_page(String arrive_time_page) {
                this.arrive_time_page = arrive_time_page;
            }

            public String getOrder_date() {
                return order_date;
            }

            public void setOrder_date(String order_date) {
                this.order_date = order_date;
            }

            public String getTrain_code_page() {
                return train_code_page;
            }

            public void setTrain_code_page(String train_code_page) {
                this.train_code_page = train_code_page;
            }

            public String getConfirm_flag() {
                return confirm_flag;
            }

            public void setConfirm_flag(String confirm_flag) {
                this.confirm_flag = confirm_flag;
            }


            public String getIf_show_resigning_info() {
                return if_show_resigning_info;
            }

            public void setIf_show_resigning_info(String if_show_resigning_info) {
                this.if_show_resigning_info = if_show_resigning_info;
            }


            public String getCome_go_traveller_order_page() {
                return come_go_traveller_order_page;
            }

            public void setCome_go_traveller_order_page(String come_go_traveller_order_page) {
                this.come_go_traveller_order_page = come_go_traveller_order_page;
            }

            public String getCancel_flag() {
                return cancel_flag;
            }

            public void setCancel_flag(String cancel_flag) {
                this.cancel_flag = cancel_flag;
            }

            public String getSequence_no() {
                return sequence_no;
            }

            public void setSequence_no(String sequence_no) {
                this.sequence_no = sequence_no;
            }

            public String getInsure_query_no() {
                return insure_query_no;
            }

            public void setInsure_query_no(String insure_query_no) {
                this.insure_query_no = insure_query_no;
            }

            /**
             * ticket_price_all is an int while ticket_total_price_page is a String; nothing here
             * derives one from the other or keeps them equal.
             */
            public int getTicket_price_all() {
                return ticket_price_all;
            }

            public void setTicket_price_all(int ticket_price_all) {
                this.ticket_price_all = ticket_price_all;
            }

            /**
             * A String, not a boolean, so any text is kept, including values other than true or
             * false.
             */
            public String getCanOffLinePay() {
                return canOffLinePay;
            }

            public void setCanOffLinePay(String canOffLinePay) {
                this.canOffLinePay = canOffLinePay;
            }

            public String getPay_resign_flag() {
                return pay_resign_flag;
            }

            public void setPay_resign_flag(String pay_resign_flag) {
                this.pay_resign_flag = pay_resign_flag;
            }

            public String getStart_time_page() {
                return start_time_page;
            }

            public void setStart_time_page(String start_time_page) {
                this.start_time_page = start_time_page;
            }

            public String getPrint_eticket_flag() {
                return print_eticket_flag;
            }

            public void setPrint_eticket_flag(String print_eticket_flag) {
                this.print_eticket_flag = print_eticket_flag;
            }

            public String getReserve_flag_query() {
                return reserve_flag_query;
            }

            public void setReserve_flag_query(String reserve_flag_query) {
                this.reserve_flag_query = reserve_flag_query;
            }

            /**
             * Returns the stored list or null; the matching setter keeps the caller's reference,
             * so later changes made through either side are shared.
             */
            public List<String> getFrom_station_name_page() {
                return from_station_name_page;
            }

            public void setFrom_station_name_page(List<String> from_station_name_page) {
                this.from_station_name_page = from_station_name_page;
            }

            public List<String> getArray_passser_name_page() {
                return array_passser_name_page;
            }

            public void setArray_passser_name_page(List<String> array_passser_name_page) {
                this.array_passser_name_page = array_passser_name_page;
            }

            public List<TicketsBean> getTickets() {
                return tickets;
            }

            public void setTickets(List<TicketsBean> tickets) {
                this.tickets = tickets;
            }

            public List<String> getTo_station_name_page() {
                return to_station_name_page;
            }

            public void setTo_station_name_page(List<String> to_station_name_page) {
                this.to_station_name_page = to_station_name_page;
            }

            /**
             * Declared after all the accessors that use them; canOffLinePay starts null and
             * ticket_price_all starts 0.
             */
            private String canOffLinePay;
            private int ticket_price_all;

            /**
             * Row type of the OrderdtoBean tree. Unlike ObjBean.TicketsBean it keeps passenger and
             * station data in two referenced objects, PassengerDTOBean and StationTrainDTOBean,
             * which stay null until set, and it does not implement Serializable.
             */
            public static class TicketsBean {
                public String getTicket_type_name() {
                    return ticket_type_name;
                }

                public void setTicket_type_name(String ticket_type_name) {
                    this.ticket_type_name = ticket_type_name;
                }

                /**
                 * ticket_type_name, pay_limit_time and the other time fields in this class are
                 * plain Strings with no parsing, so no limit or time value is checked here.
                 */
                private String ticket_type_name;
                private String pay_limit_time;

                public String getPay_limit_time() {
                    return pay_limit_time;
                }

                public void setPay_limit_time(String pay_limit_time) {
                    this.pay_limit_time = pay_limit_time;
                }

                public String getTrain_date() {
                    return train_date;
                }

                public void setTrain_date(String train_date) {
                    this.train_date = train_date;
                }

                private String train_date;


                public String getTicket_status_name() {
                    return ticket_status_name;
                }

                public void setTicket_status_name(String ticket_status_name) {
                    this.ticket_status_name = ticket_status_name;
                }

                public String getTicket_type_code() {
                    return ticket_type_code;
                }

                public void setTicket_type_code(String ticket_type_code) {
                    this.ticket_type_code = ticket_type_code;
                }

                private String ticket_status_name;
                private String ticket_type_code;

                public String getDeliver_fee_char() {
                    return deliver_fee_char;
                }

                public void setDeliver_fee_char(String deliver_fee_char) {
                    this.deliver_fee_char = deliver_fee_char;
                }

                private String deliver_fee_char;

                /**
                 * Declared int, so it defaults to 0 and holds no text, unlike deliver_fee_char and
                 * fee_char, which are Strings.
                 */
                public int getAmount_char() {
                    return amount_char;
                }

                public void setAmount_char(int amount_char) {
                    this.amount_char = amount_char;
                }

                private int amount_char;
                private String lose_time;
                private boolean is_need_alert_flag;
                private String start_train_date_page;
                private String fee_char;

                public String getLose_time() {
                    return lose_time;
                }

                public void setLose_time(String lose_time) {
                    this.lose_time = lose_time;
                }

                /**
                 * For a boolean field named is_need_alert_flag the is-prefixed getter becomes
                 * isIs_need_alert_flag, and bean introspection reports the property
                 * is_need_alert_flag; it reads false until set.
                 */
                public boolean isIs_need_alert_flag() {
                    return is_need_alert_flag;
                }

                public void setIs_need_alert_flag(boolean is_need_alert_flag) {
                    this.is_need_alert_flag = is_need_alert_flag;
                }

                public String getStart_train_date_page() {
                    return start_train_date_page;
                }

                public void setStart_train_date_page(String start_train_date_page) {
                    this.start_train_date_page = start_train_date_page;
                }

                public String getFee_char() {
                    return fee_char;
                }

                public void setFee_char(String fee_char) {
                    this.fee_char = fee_char;
                }

                public String getDynamicProp() {
                    return dynamicProp;
                }

                public void setDynamicProp(String dynamicProp) {
                    this.dynamicProp = dynamicProp;
                }

                /**
                 * dynamicProp is an opaque String; nothing here reads or interprets its content.
                 */
                private String dynamicProp;

                public String getResign_flag() {
                    return resign_flag;
                }

                public void setResign_flag(String resign_flag) {
                    this.resign_flag = resign_flag;
                }

                private String resign_flag;

                public String getIs_deliver() {
                    return is_deliver;
                }

                public void setIs_deliver(String is_deliver) {
                    this.is_deliver = is_deliver;
                }

                private String is_deliver;

                public String getTicket_no() {
                    return ticket_no;
                }

                public void setTicket_no(String ticket_no) {
                    this.ticket_no = ticket_no;
                }

                private String ticket_no;
                /**
                 * ticket_no and batch_no are independent Strings; no format or pairing between
                 * them is enforced.
                 */
                private String batch_no;

                public String getBatch_no() {
                    return batch_no;
                }

                public void setBatch_no(String batch_no) {
                    this.batch_no = batch_no;
                }

                public String getSeat_type_name() {
                    return seat_type_name;
                }

                public void setSeat_type_name(String seat_type_name) {
                    this.seat_type_name = seat_type_name;
                }

                private String seat_type_name;

                public String getSeat_flag() {
                    return seat_flag;
                }

                public void setSeat_flag(String seat_flag) {
                    this.seat_flag = seat_flag;
                }

                private String seat_flag;

                public String getPrint_eticket_flag() {
                    return print_eticket_flag;
                }

                public void setPrint_eticket_flag(String print_eticket_flag) {
                    this.print_eticket_flag = print_eticket_flag;
                }

                private String print_eticket_flag;
                /**
                 * Declared here, but its accessors come near the end of the class, after
                 * ticket_price.
                 */
                private String coach_name;

                public String getReturn_deliver_flag() {
                    return return_deliver_flag;
                }

                public void setReturn_deliver_flag(String return_deliver_flag) {
                    this.return_deliver_flag = return_deliver_flag;
                }

                private String return_deliver_flag;

                public String getReturn_flag() {
                    return return_flag;
                }

                public void setReturn_flag(String return_flag) {
                    this.return_flag = return_flag;
                }

                private String return_flag;

                public String getConfirm_flag() {
                    return confirm_flag;
                }

                public void setConfirm_flag(String confirm_flag) {
                    this.confirm_flag = confirm_flag;
                }

                private String confirm_flag;


                public String getTicket_status_code() {
                    return ticket_status_code;
                }

                public void setTicket_status_code(String ticket_status_code) {
                    this.ticket_status_code = ticket_status_code;
                }

                /**
                 * ticket_status_code and ticket_status_name are stored separately; setting the
                 * code does not update the name, so a caller must set both to keep them
                 * consistent.
                 */
                private String ticket_status_code;

                public String getCoach_no() {
                    return coach_no;
                }

                public void setCoach_no(String coach_no) {
                    this.coach_no = coach_no;
                }

                public String getCome_go_traveller_ticket_page() {
                    return come_go_traveller_ticket_page;
                }

                public void setCome_go_traveller_ticket_page(String come_go_traveller_ticket_page) {
                    this.come_go_traveller_ticket_page = come_go_traveller_ticket_page;
                }

                /**
                 * coach_no sits apart from coach_name; both are independent Strings.
                 */
                private String coach_no;

                public String getCancel_flag() {
                    return cancel_flag;
                }

                public void setCancel_flag(String cancel_flag) {
                    this.cancel_flag = cancel_flag;
                }

                public String getSeat_name() {
                    return seat_name;
                }

                public void setSeat_name(String seat_name) {
                    this.seat_name = seat_name;
                }

                private String cancel_flag;
                private String seat_name;
                private String come_go_traveller_ticket_page;
                /**
                 * Each row keeps its own sequence_no; nothing checks that it matches the
                 * sequence_no of the OrderdtoBean holding the row.
                 */
                private String sequence_no;


                public String getSequence_no() {
                    return sequence_no;
                }

                public void setSequence_no(String sequence_no) {
                    this.sequence_no = sequence_no;
                }

                public String getStr_ticket_price_page() {
                    return str_ticket_price_page;
                }

                public void setStr_ticket_price_page(String str_ticket_price_page) {
                    this.str_ticket_price_page = str_ticket_price_page;
                }

                /**
                 * str_ticket_price_page is text and ticket_price is an int; neither is computed
                 * from the other.
                 */
                private String str_ticket_price_page;
                private String trade_mode;
                /**
                 * Null until setPassengerDTO is called, so a chained call such as
                 * getPassengerDTO().getPassenger_name() throws NullPointerException on a row that
                 * was never given one.
                 */
                private PassengerDTOBean passengerDTO;

                public String getTrade_mode() {
                    return trade_mode;
                }

                public void setTrade_mode(String trade_mode) {
                    this.trade_mode = trade_mode;
                }

                public PassengerDTOBean getPassengerDTO() {
                    return passengerDTO;
                }

                /**
                 * Stores the caller's object itself; two rows given the same PassengerDTOBean
                 * share it, so a change made through one row shows in the other.
                 */
                public void setPassengerDTO(PassengerDTOBean passengerDTO) {
                    this.passengerDTO = passengerDTO;
                }

                public String getInsure_query_no() {
                    return insure_query_no;
                }

                public void setInsure_query_no(String insure_query_no) {
                    this.insure_query_no = insure_query_no;
                }

                public String getReserve_time() {
                    return reserve_time;
                }

                public void setReserve_time(String reserve_time) {
                    this.reserve_time = reserve_time;
                }

                /**
                 * pay_mode_code is a String with no fixed set of values checked here.
                 */
                private String pay_mode_code;

                public String getPay_mode_code() {
                    return pay_mode_code;
                }

                public void setPay_mode_code(String pay_mode_code) {
                    this.pay_mode_code = pay_mode_code;
                }

                public String getSeat_type_code() {
                    return seat_type_code;
                }

                public void setSeat_type_code(String seat_type_code) {
                    this.seat_type_code = seat_type_code;
                }

                private String reserve_time;
                /**
                 * Separate from OrderdtoBean's insure_query_no; the two are never synchronized.
                 */
                private String insure_query_no;

                private String seat_type_code;


                public String getSeat_no() {
                    return seat_no;
                }

                public void setSeat_no(String seat_no) {
                    this.seat_no = seat_no;
                }

                private String seat_no;

                public String getLimit_time() {
                    return limit_time;
                }

                public void setLimit_time(String limit_time) {
                    this.limit_time = limit_time;
                }

                private String limit_time;


                public int getTicket_price() {
                    return ticket_price;
                }

                public void setTicket_price(int ticket_price) {
                    this.ticket_price = ticket_price;
                }

                /**
                 * ticket_price defaults to 0, so a row whose price was never set cannot be told
                 * apart from one priced at zero.
                 */
                private int ticket_price;

                public String getCoach_name() {
                    return coach_name;
                }

                public void setCoach_name(String coach_name) {
                    this.coach_name = coach_name;
                }

                public StationTrainDTOBean getStationTrainDTO() {
                    return stationTrainDTO;
                }

                public void setStationTrainDTO(StationTrainDTOBean stationTrainDTO) {
                    this.stationTrainDTO = stationTrainDTO;
                }

                /**
                 * Null until set; reaching the train object takes two steps,
                 * getStationTrainDTO().getTrainDTO(), and each may return null.
                 */
                private StationTrainDTOBean stationTrainDTO;

                /**
                 * Referenced by one row through passengerDTO; all five fields are Strings that
                 * start null, including total_times, which is text rather than a number.
                 */
                public static class PassengerDTOBean {

                    private String passenger_id_type_name;

                    private String passenger_name;
                    private String total_times;
                    private String passenger_id_no;
                    private String passenger_id_type_code;

                    public String getPassenger_id_type_code() {
                        return passenger_id_type_code;
                    }

                    public void setPassenger_id_type_code(String passenger_id_type_code) {
                        this.passenger_id_type_code = passenger_id_type_code;
                    }

                    public String getPassenger_name() {
                        return passenger_name;
                    }

                    public void setPassenger_name(String passenger_name) {
                        this.passenger_name = passenger_name;
                    }

                    public String getTotal_times() {
                        return total_times;
                    }

                    public void setTotal_times(String total_times) {
                        this.total_times = total_times;
                    }

                    public String getPassenger_id_type_name() {
                        return passenger_id_type_name;
                    }

                    public void setPassenger_id_type_name(String passenger_id_type_name) {
                        this.passenger_id_type_name = passenger_id_type_name;
                    }



                    public String getPassenger_id_no() {
                        return passenger_id_no;
                    }

                    public void setPassenger_id_no(String passenger_id_no) {
                        this.passenger_id_no = passenger_id_no;
                    }

                }

                /**
                 * Holds the station and train strings for one row plus a TrainDTOBean reference;
                 * distance is a String too, so any numeric use needs parsing by the caller.
                 */
                public static class StationTrainDTOBean {

                    private String arrive_time;
                    /**
                     * from_station_telecode and to_station_telecode sit beside from_station_name
                     * and to_station_name; codes and names are set separately and never checked
                     * against each other.
                     */
                    private String from_station_telecode;
                    private String station_train_code;
                    private String distance;
                    private String to_station_telecode;

                    public TrainDTOBean getTrainDTO() {
                        return trainDTO;
                    }

                    public void setTrainDTO(TrainDTOBean trainDTO) {
                        this.trainDTO = trainDTO;
                    }

                    /**
                     * Starts null and stays null unless setTrainDTO is called.
                     */
                    private TrainDTOBean trainDTO;

                    public String getStart_time() {
                        return start_time;
                    }

                    public void setStart_time(String start_time) {
                        this.start_time = start_time;
                    }

                    public String getArrive_time() {
                        return arrive_time;
                    }

                    public void setArrive_time(String arrive_time) {
                        this.arrive_time = arrive_time;
                    }

                    public String getFrom_station_name() {
                        return from_station_name;
                    }

                    public void setFrom_station_name(String from_station_name) {
                        this.from_station_name = from_station_name;
                    }

                    public String getTo_station_name() {
                        return to_station_name;
                    }

                    public void setTo_station_name(String to_station_name) {
                        this.to_station_name = to_station_name;
                    }

                    private String start_time;
                    private String from_station_name;
                    private String to_station_name;


                    public String getFrom_station_telecode() {
                        return from_station_telecode;
                    }

                    public void setFrom_station_telecode(String from_station_telecode) {
                        this.from_station_telecode = from_station_telecode;
                    }

                    public String getStation_train_code() {
                        return station_train_code;
                    }

                    public void setStation_train_code(String station_train_code) {
                        this.station_train_code = station_train_code;
                    }

                    public String getDistance() {
                        return distance;
                    }

                    public void setDistance(String distance) {
                        this.distance = distance;
                    }

                    public String getTo_station_telecode() {
                        return to_station_telecode;
                    }

                    public void setTo_station_telecode(String to_station_telecode) {
                        this.to_station_telecode = to_station_telecode;
                    }

                    /**
                     * Declares no fields or methods, so an instance holds no values of its own.
                     */
                    public static class TrainDTOBean {
                    }
                }
            }
        }

        /**
         * Flat row type of ObjBean.tickets. It is the only class in this file that implements
         * Serializable, and every field is a String or a boolean, so an instance can be written by
         * ObjectOutputStream on its own. Passenger and station values sit directly on the row
         * instead of in nested objects.
         */
        public static class TicketsBean implements Serializable{

            /**
             * This orderdto and sel belong to the row alone; they are separate from ObjBean's
             * fields of the same names, and sel starts false.
             */
            private String orderdto;
            private boolean sel;

            public String getTicket_status_code() {
                return ticket_status_code;
            }

            public void setTicket_status_code(String ticket_status_code) {
                this.ticket_status_code = ticket_status_code;
            }

            /**
             * Codes and names are kept as separate Strings here as well (ticket status, passenger
             * id type, seat type, ticket type); setting a code does not update its name.
             */
            private String ticket_status_code;

            public String getPassenger_id_type_code() {
                return passenger_id_type_code;
            }

            public void setPassenger_id_type_code(String passenger_id_type_code) {
                this.passenger_id_type_code = passenger_id_type_code;
            }

            private String passenger_id_type_code;

            public String getSeat_type_code() {
                return seat_type_code;
            }

            public void setSeat_type_code(String seat_type_code) {
                this.seat_type_code = seat_type_code;
            }


            public String getTicket_type_code() {
                return ticket_type_code;
            }

            public void setTicket_type_code(String ticket_type_code) {
                this.ticket_type_code = ticket_type_code;
            }

            private String seat_type_code;
            private String ticket_type_code;



            private String sequence_no;
            private String ticket_type_name;
            private String coach_no;

            public String getStart_train_date_page() {
                return start_train_date_page;
            }

            public void setStart_train_date_page(String start_train_date_page) {
                this.start_train_date_page = start_train_date_page;
            }

            /**
             * start_train_date_page and train_date are two independent Strings; neither is derived
             * from the other.
             */
            private String start_train_date_page;

            public String getTrain_date() {
                return train_date;
            }

            public void setTrain_date(String train_date) {
                this.train_date = train_date;
            }

            private String train_date;


            /**
             * from_station_name, to_station_name, arrive_time, start_time and station_train_code
             * repeat what StationTrainDTOBean holds in the other tree; nothing copies values
             * between the two shapes.
             */
            private String from_station_name;


            public String getTicket_status_name() {
                return ticket_status_name;
            }

            public void setTicket_status_name(String ticket_status_name) {
                this.ticket_status_name = ticket_status_name;
            }

            private String ticket_status_name;
            /**
             * passenger_id_no and the other passenger fields sit on the row itself; this row type
             * has no PassengerDTOBean reference.
             */
            private String passenger_id_no;
            private String to_station_name;
            private String arrive_time;

            public String getLose_time() {
                return lose_time;
            }

            public void setLose_time(String lose_time) {
                this.lose_time = lose_time;
            }

            private String lose_time;
            private String station_train_code;
            private String start_time;
            private String str_ticket_price_page;
            private String passenger_name;
            private String passenger_id_type_name;
            private String seat_type_name;
            private String batch_no;
            private String seat_name;
            private String coach_name;

            
            /**
             * The is-prefixed getter makes introspection report the property sel, just as on
             * ObjBean.
             */
            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }

            public String getOrderdto() {
                return orderdto;
            }

            public void setOrderdto(String orderdto) {
                this.orderdto = orderdto;
            }

            public String getSequence_no() {
                return sequence_no;
            }

            public void setSequence_no(String sequence_no) {
                this.sequence_no = sequence_no;
            }

            public String getTicket_type_name() {
                return ticket_type_name;
            }

            public void setTicket_type_name(String ticket_type_name) {
                this.ticket_type_name = ticket_type_name;
            }

            public String getCoach_no() {
                return coach_no;
            }

            public void setCoach_no(String coach_no) {
                this.coach_no = coach_no;
            }

            public String getSeat_no() {
                return seat_no;
            }

            public void setSeat_no(String seat_no) {
                this.seat_no = seat_no;
            }

            /**
             * Declared between accessors; like every String field here it starts null.
             */
            private String seat_no;

            public String getFrom_station_name() {
                return from_station_name;
            }

            public void setFrom_station_name(String from_station_name) {
                this.from_station_name = from_station_name;
            }

            

            public String getPassenger_id_no() {
                return passenger_id_no;
            }

            public void setPassenger_id_no(String passenger_id_no) {
                this.passenger_id_no = passenger_id_no;
            }

            public String getTo_station_name() {
                return to_station_name;
            }

            public void setTo_station_name(String to_station_name) {
                this.to_station_name = to_station_name;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public void setArrive_time(String arrive_time) {
                this.arrive_time = arrive_time;
            }

          

            public String getStation_train_code() {
                return station_train_code;
            }

            public void setStation_train_code(String station_train_code) {
                this.station_train_code = station_train_code;
            }

           

            public String getStr_ticket_price_page() {
                return str_ticket_price_page;
            }

            public void setStr_ticket_price_page(String str_ticket_price_page) {
                this.str_ticket_price_page = str_ticket_price_page;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

           

            public String getPassenger_name() {
                return passenger_name;
            }

            public void setPassenger_name(String passenger_name) {
                this.passenger_name = passenger_name;
            }

            public String getPassenger_id_type_name() {
                return passenger_id_type_name;
            }

            public void setPassenger_id_type_name(String passenger_id_type_name) {
                this.passenger_id_type_name = passenger_id_type_name;
            }

            public String getSeat_type_name() {
                return seat_type_name;
            }

            public void setSeat_type_name(String seat_type_name) {
                this.seat_type_name = seat_type_name;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public String getSeat_name() {
                return seat_name;
            }

            public void setSeat_name(String seat_name) {
                this.seat_name = seat_name;
            }

            /**
             * Last accessor pair. The class has no equals or hashCode, so two rows with identical
             * values are still unequal under equals and act as distinct keys in a HashSet.
             */
            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

        }
    }
}
