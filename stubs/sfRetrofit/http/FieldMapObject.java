// Stand-in for sfRetrofit's @FieldMapObject annotation of service interfaces, read by SFRetrofit.
package sfRetrofit.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Fields of the JSON request body, of any JSON type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FieldMapObject {
}
