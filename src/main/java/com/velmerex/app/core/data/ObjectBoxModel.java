/*
 * Builds the ObjectBox model for the three entities and returns a store builder with each entity's
 * info registered. buildModelBytes declares each entity with its id and unique id, then its
 * properties with ids, a type code and flags, and serializes the result. createBoxStoreBuilder
 * passes those bytes to the builder, which BoxStoreHolder.init then builds into the store. The
 * entity and property ids here must agree with the Info classes and cursors.
 */
package com.velmerex.app.core.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class ObjectBoxModel {
    public static BoxStoreBuilder createBoxStoreBuilder() {
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(buildModelBytes());
        // Registers the three Info singletons, whose entity ids 1, 2 and 3 match the entities
        // declared in buildModelBytes.
        boxStoreBuilder.entity(CupEntityInfo.instance);
        boxStoreBuilder.entity(DailyTargetValueBeanInfo.instance);
        boxStoreBuilder.entity(RecordBeanInfo.instance);
        return boxStoreBuilder;
    }


private static byte[] buildModelBytes() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Repeats the highest entity id together with its unique id, which must be the same pair given
    // to RecordBean's id call below.
    modelBuilder.lastEntityId(3, 6915913899483512189L);
    // No indexes or relations are declared below, which matches these zero ids.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    ModelBuilder.EntityBuilder cupEntityBuilder = modelBuilder.entity("CupEntity");
    // lastPropertyId repeats the entity's highest property id and its unique id, here the pair on
    // cupSize's property call with id 4.
    cupEntityBuilder.id(1, 419859769919136011L).lastPropertyId(4, 6985709400865768247L);
    cupEntityBuilder.flags(1);
    cupEntityBuilder.property("id", 6).id(1, 4685483909343219543L).flags(5);
    cupEntityBuilder.property("isCustom", 1).id(2, 6038453873875222332L).flags(4);
    cupEntityBuilder.property("capacity", 7).id(3, 3580212646222212995L).flags(4);
    cupEntityBuilder.property("cupSize", 5).id(4, 6985709400865768247L).flags(4);
    cupEntityBuilder.entityDone();
    ModelBuilder.EntityBuilder dailyTargetBuilder = modelBuilder.entity("DailyTargetValueBean");
    dailyTargetBuilder.id(2, 2876448262321865591L).lastPropertyId(3, 303714597666650644L);
    dailyTargetBuilder.flags(1);
    dailyTargetBuilder.property("id", 6).id(1, 183768083780662235L).flags(5);
    // dayString takes id 2 and targetValue id 3, the same as DailyTargetValueBeanInfo, and the
    // cursor relies on that.
    dailyTargetBuilder.property("dayString", 9).id(2, 218250452144725600L);
    dailyTargetBuilder.property("targetValue", 5).id(3, 303714597666650644L).flags(4);
    dailyTargetBuilder.entityDone();
    ModelBuilder.EntityBuilder recordBuilder = modelBuilder.entity("RecordBean");
    // RecordBean's properties take ids 1 to 6 in the same order as RecordBeanInfo, so each cursor
    // slot maps to the right column.
    recordBuilder.id(3, 6915913899483512189L).lastPropertyId(6, 4954384617684374860L);
    recordBuilder.flags(1);
    recordBuilder.property("id", 6).id(1, 8066502722326296166L).flags(5);
    recordBuilder.property("time", 6).id(2, 2432899021251229027L).flags(4);
    recordBuilder.property("rate", 7).id(3, 4222059239993221463L).flags(4);
    recordBuilder.property("referenceValue", 7).id(4, 785168024386102142L).flags(4);
    recordBuilder.property("goalValue", 5).id(5, 4951313555939619354L).flags(4);
    recordBuilder.property("cupSize", 5).id(6, 4954384617684374860L).flags(4);
    recordBuilder.entityDone();
    return modelBuilder.build();
}

}
