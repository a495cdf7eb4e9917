/*
 * Serializes Unit as an empty structure. serialize opens a structure and closes it at once, and
 * deserialize requires the decoder to report no elements.
 */
package unnamed;

public final class UnitSerializer implements KSerializer {
    public final Lazy descriptorLazy;

    public UnitSerializer() {
        DescriptorLambda descriptorBuilder = new DescriptorLambda(this);
        // PUBLICATION mode lets concurrent first calls each build a descriptor, but all of them
        // then see the first one published.
        this.descriptorLazy = KotlinSupport.lazy(LazyThreadSafetyMode.PUBLICATION, descriptorBuilder);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) this.descriptorLazy.getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        obj.getClass();
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int index = composite.decodeElementIndex(getDescriptor());
        // -1 means no elements remain; any real index makes the input invalid for Unit.
        if (index != -1) {
            throw new SerializationException(Strings.concat("Unexpected index ", index));
        }
        composite.endStructure(descriptor);
        return Unit.INSTANCE;
    }
}
