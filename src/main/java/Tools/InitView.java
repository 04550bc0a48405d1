/*
 * Marks a field for BindView, with value as the view id, retained at runtime so reflection can
 * read it.
 */
package Tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) //运行时起作用
@Target(ElementType.FIELD) //作用范围为FIELD类型（属性、字段、枚举的常量）
public @interface InitView {

    int value();
}
