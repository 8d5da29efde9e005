/*
 * Wraps a Java Class as a Kotlin class-based declaration container that works without Kotlin
 * reflection: equality, hashing and text all come from the wrapped Class, while member lookup
 * throws.
 */
package reflect;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassBasedDeclarationContainer {
    public final Class jClass;

    /**
     * Rejects a null class up front, so hashCode and toString can dereference jClass without
     * checks.
     */
    public ClassReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override // kotlin.jvm.internal.ClassBasedDeclarationContainer
    public final Class getJClass() {
        return this.jClass;
    }

    @Override // kotlin.reflect.KDeclarationContainer
    public final Collection getMembers() {
        // Members need Kotlin reflection, which this reference goes without.
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other type, including null, is unequal; two references are equal exactly when their
        // wrapped classes are.
        if (!(obj instanceof ClassReference)) {
            return false;
        }
        return Intrinsics.areEqual(this.jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
