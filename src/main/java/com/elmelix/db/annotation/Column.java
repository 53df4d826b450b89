/*
 * Runtime field annotation read by reflection in the DAO: nameInDb names the SQLite column, and
 * indexInDb sets its position in table creation and query projections.
 */
package com.elmelix.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // 注解在什么时候使用： 代码运行时( 也可以放在.class文件中,但是我们只选择运行时 )
@Target(ElementType.FIELD) // 注解用在什么地方： 变量
public @interface Column {

    /**
     * 字段列的名称
     */
    String nameInDb() default "";

    /**
     * 字段的下标
     */
    int indexInDb();
}
