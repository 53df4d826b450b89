/*
 * Holds a fixed set of 100 waybill-number strings, built once when the class loads, and answers
 * membership queries against it through isWaybillNo. The set is filled only in the static block,
 * and the class offers no way to add or remove entries, so the answer for a given string never
 * changes during a run. Callers get only a yes or no; the set itself is never handed out.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import java.util.HashSet;
import java.util.Set;

/**
 * All state is static, so every caller in the JVM shares one set, and the JVM finishes the static
 * block before the first call to isWaybillNo runs.
 */
public class SimulationData {

    /**
     * HashSet gives constant-time average lookup. Entries are strings, so matching is by exact
     * characters, not numeric value: a number with a leading zero, surrounding spaces or a
     * different length will not match any entry.
     */
    private static final Set<String> simulationWaybillNoSet = new HashSet<>();
    static {
        // Entries are added in ascending order in two runs of fifty. The order has no effect
        // because HashSet keeps no order, and adding a string a second time would leave the set
        // unchanged.
        simulationWaybillNoSet.add("802456260476");
        simulationWaybillNoSet.add("802456260485");
        simulationWaybillNoSet.add("802456260494");
        simulationWaybillNoSet.add("802456260500");
        simulationWaybillNoSet.add("802456260519");
        simulationWaybillNoSet.add("802456260528");
        simulationWaybillNoSet.add("802456260537");
        simulationWaybillNoSet.add("802456260546");
        simulationWaybillNoSet.add("802456260555");
        simulationWaybillNoSet.add("802456260564");
        simulationWaybillNoSet.add("802456260573");
        simulationWaybillNoSet.add("802456260582");
        simulationWaybillNoSet.add("802456260591");
        simulationWaybillNoSet.add("802456260607");
        simulationWaybillNoSet.add("802456260616");
        simulationWaybillNoSet.add("802456260625");
        simulationWaybillNoSet.add("802456260634");
        simulationWaybillNoSet.add("802456260643");
        simulationWaybillNoSet.add("802456260652");
        simulationWaybillNoSet.add("802456260661");
        simulationWaybillNoSet.add("802456260670");
        simulationWaybillNoSet.add("802456260689");
        simulationWaybillNoSet.add("802456260698");
        simulationWaybillNoSet.add("802456260703");
        simulationWaybillNoSet.add("802456260712");
        simulationWaybillNoSet.add("802456260721");
        simulationWaybillNoSet.add("802456260730");
        simulationWaybillNoSet.add("802456260749");
        simulationWaybillNoSet.add("802456260758");
        simulationWaybillNoSet.add("802456260767");
        simulationWaybillNoSet.add("802456260776");
        simulationWaybillNoSet.add("802456260785");
        simulationWaybillNoSet.add("802456260794");
        simulationWaybillNoSet.add("802456260800");
        simulationWaybillNoSet.add("802456260819");
        simulationWaybillNoSet.add("802456260828");
        simulationWaybillNoSet.add("802456260837");
        simulationWaybillNoSet.add("802456260846");
        simulationWaybillNoSet.add("802456260855");
        simulationWaybillNoSet.add("802456260864");
        simulationWaybillNoSet.add("802456260873");
        simulationWaybillNoSet.add("802456260882");
        simulationWaybillNoSet.add("802456260891");
        simulationWaybillNoSet.add("802456260907");
        simulationWaybillNoSet.add("802456260916");
        simulationWaybillNoSet.add("802456260925");
        simulationWaybillNoSet.add("802456260934");
        simulationWaybillNoSet.add("802456260943");
        simulationWaybillNoSet.add("802456260952");
        simulationWaybillNoSet.add("802456260961");
        // The second run of fifty starts here; every string in it differs from those in the first
        // run, so the set ends with 100 members.
        simulationWaybillNoSet.add("802456363674");
        simulationWaybillNoSet.add("802456363683");
        simulationWaybillNoSet.add("802456363692");
        simulationWaybillNoSet.add("802456363707");
        simulationWaybillNoSet.add("802456363716");
        simulationWaybillNoSet.add("802456363725");
        simulationWaybillNoSet.add("802456363734");
        simulationWaybillNoSet.add("802456363743");
        simulationWaybillNoSet.add("802456363752");
        simulationWaybillNoSet.add("802456363761");
        simulationWaybillNoSet.add("802456363770");
        simulationWaybillNoSet.add("802456363789");
        simulationWaybillNoSet.add("802456363798");
        simulationWaybillNoSet.add("802456363804");
        simulationWaybillNoSet.add("802456363813");
        simulationWaybillNoSet.add("802456363822");
        simulationWaybillNoSet.add("802456363831");
        simulationWaybillNoSet.add("802456363840");
        simulationWaybillNoSet.add("802456363859");
        simulationWaybillNoSet.add("802456363868");
        simulationWaybillNoSet.add("802456363877");
        simulationWaybillNoSet.add("802456363886");
        simulationWaybillNoSet.add("802456363895");
        simulationWaybillNoSet.add("802456363901");
        simulationWaybillNoSet.add("802456363910");
        simulationWaybillNoSet.add("802456363929");
        simulationWaybillNoSet.add("802456363938");
        simulationWaybillNoSet.add("802456363947");
        simulationWaybillNoSet.add("802456363956");
        simulationWaybillNoSet.add("802456363965");
        simulationWaybillNoSet.add("802456363974");
        simulationWaybillNoSet.add("802456363983");
        simulationWaybillNoSet.add("802456363992");
        simulationWaybillNoSet.add("802456364004");
        simulationWaybillNoSet.add("802456364013");
        simulationWaybillNoSet.add("802456364022");
        simulationWaybillNoSet.add("802456364031");
        simulationWaybillNoSet.add("802456364040");
        simulationWaybillNoSet.add("802456364059");
        simulationWaybillNoSet.add("802456364068");
        simulationWaybillNoSet.add("802456364077");
        simulationWaybillNoSet.add("802456364086");
        simulationWaybillNoSet.add("802456364095");
        simulationWaybillNoSet.add("802456364101");
        simulationWaybillNoSet.add("802456364110");
        simulationWaybillNoSet.add("802456364129");
        simulationWaybillNoSet.add("802456364138");
        simulationWaybillNoSet.add("802456364147");
        simulationWaybillNoSet.add("802456364156");
        simulationWaybillNoSet.add("802456364165");
    }

    /**
     * Returns true only when the argument equals one of the listed strings, so a well-formed
     * number that is not listed returns false. Null also returns false, because no null was added,
     * so HashSet.contains(null) finds nothing and does not throw. No trimming or case change
     * happens before the lookup, so callers must normalise input first.
     */
    public static boolean isWaybillNo(String waybillNo){
        return simulationWaybillNoSet.contains(waybillNo);
    }

}
