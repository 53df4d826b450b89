package com.elmelix.common.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Jinja rules print templates rely on, through the SDK's merge of an area with its data. */
@RunWith(RobolectricTestRunner.class)
public class TemplateEngineTest {

    private static final String TEMPLATE = "{%- macro master() %}\n"
            + "{\"v\":\"{{ name }}{% if vip %}*{% elif level > 2 %}+{% else %}-{% endif %}\","
            + "\"no\":\"{{ no[0:2] ~ ' ' ~ no[2:] }}\",\"n\":{{ routes|length * 2 }},"
            + "\"r\":\"{% for r in routes %}{{ loop.index }}={{ r|upper }}{% if not loop.last %},{% endif %}{% endfor %}\","
            + "\"d\":\"{{ missing }}{{ missing|default('x') }}{{ 'A' in routes }}\",\"j\":\"{{ routes|join('/') }}\"}\n"
            + "{%- endmacro -%}\n"
            + "{%- macro receipt(copies=2) %}{% set label = 'R' ~ copies %}{{ label }}{{ name|replace('a', 'o') }}{%- endmacro -%}";

    @Test
    public void areaMacroIsRenderedWithTheData() {
        String data = "{\"name\":\"Anna\",\"vip\":false,\"level\":3,\"no\":\"SF123\",\"routes\":[\"a\",\"b\",\"c\"]}";
        assertEquals("\n{\"v\":\"Anna+\",\"no\":\"SF 123\",\"n\":6,\"r\":\"1=A,2=B,3=C\",\"d\":\"xfalse\",\"j\":\"a/b/c\"}",
                TemplateEngine.combineRawDataWithRawTemplate("master", TEMPLATE, data, "T1"));
        assertEquals("R2Anno", TemplateEngine.combineRawDataWithRawTemplate("receipt", TEMPLATE, data, "T1"));
        // An area the template has no macro for yields nothing, so no label is made from it.
        assertEquals("", TemplateEngine.combineRawDataWithRawTemplate("stub", TEMPLATE, data, "T1"));
    }
}
