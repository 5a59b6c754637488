package com.cn.xm.yunluhealth.entity;

/**
 * The {status, msg} reply of a request that returns no data.
 */
public class NetStatus extends com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper {

}
