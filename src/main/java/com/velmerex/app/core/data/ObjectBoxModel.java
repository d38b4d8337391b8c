package com.velmerex.app.core.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.f;

public class ObjectBoxModel {
    /**
     * Registers all three entity infos. Each entity added here must also be described in
     * buildModelBytes, with the same entity and property numbers.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(buildModelBytes());
        boxStoreBuilder.a(CupEntityInfo.instance);
        boxStoreBuilder.a(DailyTargetValueBeanInfo.instance);
        boxStoreBuilder.a(RecordBeanInfo.instance);
        return boxStoreBuilder;
    }


private static byte[] buildModelBytes() {
    f modelBuilder = new f();
    // Repeats the pair given to RecordBean below, which has the highest entity number.
    modelBuilder.a(3, 6915913899483512189L);
    modelBuilder.b(0, 0L);
    modelBuilder.c(0, 0L);
    f.a_2 cupEntityBuilder = modelBuilder.a("CupEntity");
    // The second pair repeats cupSize's pair, the highest property number. Each entity below
    // follows the same rule, so a new property changes it.
    cupEntityBuilder.a(1, 419859769919136011L).b(4, 6985709400865768247L);
    cupEntityBuilder.a(1);
    cupEntityBuilder.a("id", 6).a(1, 4685483909343219543L).a(5);
    cupEntityBuilder.a("isCustom", 1).a(2, 6038453873875222332L).a(4);
    cupEntityBuilder.a("capacity", 7).a(3, 3580212646222212995L).a(4);
    cupEntityBuilder.a("cupSize", 5).a(4, 6985709400865768247L).a(4);
    cupEntityBuilder.b();
    f.a_2 dailyTargetBuilder = modelBuilder.a("DailyTargetValueBean");
    dailyTargetBuilder.a(2, 2876448262321865591L).b(3, 303714597666650644L);
    dailyTargetBuilder.a(1);
    dailyTargetBuilder.a("id", 6).a(1, 183768083780662235L).a(5);
    dailyTargetBuilder.a("dayString", 9).a(2, 218250452144725600L);
    dailyTargetBuilder.a("targetValue", 5).a(3, 303714597666650644L).a(4);
    dailyTargetBuilder.b();
    f.a_2 recordBuilder = modelBuilder.a("RecordBean");
    recordBuilder.a(3, 6915913899483512189L).b(6, 4954384617684374860L);
    recordBuilder.a(1);
    recordBuilder.a("id", 6).a(1, 8066502722326296166L).a(5);
    recordBuilder.a("time", 6).a(2, 2432899021251229027L).a(4);
    recordBuilder.a("rate", 7).a(3, 4222059239993221463L).a(4);
    recordBuilder.a("referenceValue", 7).a(4, 785168024386102142L).a(4);
    recordBuilder.a("goalValue", 5).a(5, 4951313555939619354L).a(4);
    recordBuilder.a("cupSize", 5).a(6, 4954384617684374860L).a(4);
    recordBuilder.b();
    return modelBuilder.a();
}

}
