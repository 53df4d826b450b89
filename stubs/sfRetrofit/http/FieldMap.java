// Stand-in for sfRetrofit's @FieldMap annotation of service interfaces, read by SFRetrofit.
package sfRetrofit.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Text fields of the JSON request body. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FieldMap {
}
