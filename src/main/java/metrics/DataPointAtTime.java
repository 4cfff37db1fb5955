/*
 * A mutable sample made of a float value and a long timestamp, with value equality and hashing
 * over both fields.
 */
package metrics;

import util.CoroutineUtils;

public final class DataPointAtTime {
    public float dataPoint;
    public long time;

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DataPointAtTime)) {
            return false;
        }
        if(this.time != ((DataPointAtTime)other).time) {
            return false;
        }
        // Float.compare treats two NaN values as equal and tells 0.0f apart from -0.0f, which
        // matches Float.hashCode.
        return Float.compare(this.dataPoint, ((DataPointAtTime)other).dataPoint) == 0;
    }

    @Override
    public int hashCode() {
        // For time=2 and dataPoint=0f the hash is 2*31+0, which gives 62.
        return Float.hashCode(this.dataPoint) + Long.hashCode(this.time) * 0x1F;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DataPointAtTime(time=");
        builder.append(this.time);
        builder.append(", dataPoint=");
        return CoroutineUtils.appendFloat(builder, this.dataPoint, ')');
    }
}
