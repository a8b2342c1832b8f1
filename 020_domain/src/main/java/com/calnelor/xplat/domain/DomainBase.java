/*
 * Converts this object to and from a map of property values with Commons BeanUtils: fromMap copies
 * matching entries onto bean properties, toMap wraps the object in a BeanMap.
 */
package com.calnelor.xplat.domain;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;

public class DomainBase {


    public void fromMap(Map map){

        try {
            BeanUtils.copyProperties(this, map);
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    public Map toMap(){

        try {


            Map map  = new BeanMap(this);

            return map;


        }catch (Exception e){
            e.printStackTrace();
            // Any failure is printed and gives an empty map, so callers never get null.
            return new HashMap ();

        }


    }

}
