/*
 * Generic server answer envelope. It holds a business id, a status code, a message, and a payload
 * of type T, each with plain accessors. isSuccess compares the status against STATUS_SUCCESS.
 * hasNextPage reads paging from the payload, and it is what BaseListModel and BasePresenter use to
 * decide whether more pages can be loaded.
 */
package com.priletor.basebusiness.domain.base;

import java.io.Serializable;

/**
 * The envelope every server answer comes in: {"bid":..,"status":..,"message":..,"data":{..}}.
 * Subclasses bind T to the payload type so fastjson can read data.
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Fixed stream version id for Java serialization of this envelope.
     */
    private static final long serialVersionUID = 4503263104585633190L;

    /**
     * The servers report success as status 0; any other value is an abnormal answer (e.g.
     * 150001, session expired).
     */
    public static final int STATUS_SUCCESS = 0;

    private int bid;
    private int status;
    private String message;
    private T data;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    /**
     * Only checks for a non-null payload; an empty collection still counts as data.
     */
    public boolean hasData() {
        return data != null;
    }

    /**
     * A list answer has a next page when its payload says so; payloads that do not page have
     * none.
     */
    public boolean hasNextPage() {
        // A null payload fails the instanceof check, so answers without data never report a next
        // page.
        return data instanceof Pageable && ((Pageable) data).hasNextPage();
    }

    @Override
    public String toString() {
        // The payload is printed with its own toString, or as "null".
        return "bid=" + bid + ", status=" + status + ", message=" + message + ", data=" + data;
    }
}
