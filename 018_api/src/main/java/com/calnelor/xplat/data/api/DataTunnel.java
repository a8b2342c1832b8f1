/*
 * Declares basic per-type data operations: create, get by id, get by a filter example, and batch
 * create. delete and update default to doing nothing, so implementations may leave them out.
 */
package com.calnelor.xplat.data.api;

import java.util.Collection;
import java.util.List;

/***********************************************************************
 * 数据通道，对数据的原子化操作，数据通道可以是mysql, mongo, hbase, es, neo4j等
 **********************************************************************/
public interface DataTunnel<T extends DataObject> {
	T create(T dataObject);
	default void delete(T dataObject) {}
	default void update(T dataObject) {}
	T get(String id);
	List<T> getByEntity(T filterDataObject);
	
	void batchCreate(Collection<T> dataObjects);
}
