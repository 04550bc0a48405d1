/*
 * Assigns values to named fields of an object by reflection, pairing prpNames and values by index.
 */
package Helper;

import java.lang.reflect.Field;

public class SetProp {

    //使用反射 直接给字段赋值
    public static void SetProps(Object obj,String[] prpNames,Object[] values){

        Class<?> objClass=obj.getClass();
        // A length mismatch fails before any field is written.
        if(prpNames.length!=values.length){
            throw new IllegalArgumentException("传入属性名和属性值不匹配");
        }
        for(int i=0;i<values.length;i++){

            try {
                // getDeclaredField looks only at the object's own class, so inherited fields are
                // not found and raise NoSuchFieldException, wrapped below; fields set before the
                // failure stay set.
                Field field=objClass.getDeclaredField(prpNames[i]);
                field.setAccessible(true);
                field.set(obj,values[i]);
            } catch (NoSuchFieldException | IllegalAccessException e) {

                throw new RuntimeException(e);
            }
        }

    }
}
