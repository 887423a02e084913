/*
 * Generic response envelope holding a status code, a message, a typed payload and a payType
 * integer.
 */
package com.symeto.fillcolor.model.result;

public class BaseResult<T> {

    public int code;
    public String msg;
    public T data;
    public int payType;
}
