package com.calnelor.xplat.data.api;

import java.io.Serializable;

/**
 * DataObject，同时还是dto, vo, bo
 * 
 * S：表示存储格式，比如SQL, Mongo DBObj
 * T：表示对象格式，比如Java Object
 */
public interface	DataObject<S, T> extends Serializable {
}
