/*
 * Fills an activity's view fields by reflection, giving each field marked with InitView the result
 * of findViewById for the annotation's id. It has to run after the activity's layout is set, or
 * every lookup returns null.
 */
package Tools;

import android.app.Activity;

import java.lang.reflect.Field;

public class BindView {

    public static  void bind(Activity activity){
        Class<? extends Activity> annotationParent=activity.getClass();
        // getFields returns only public fields, inherited ones included, so annotated non-public
        // fields are skipped.
        Field[] fields=annotationParent.getFields();

        for(Field field:fields){

            if(field.isAnnotationPresent(InitView.class)){

                InitView bindview=field.getAnnotation(InitView.class);

                int id=0;
                if(bindview!=null){
                    id=bindview.value();
                }
                try {
                    field.setAccessible(true);//true为允许反射访问访问

                    field.set(activity,activity.findViewById(id));

                } catch (IllegalAccessException e) {
                    // An access failure is only logged and the field keeps its earlier value.
                    e.printStackTrace();
                }

            }

        }


    }
}
