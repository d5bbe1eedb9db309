/*
 * Member descriptor for a lock on a class, formatted as lock(TypeName). The class is either given
 * directly or, for the symbolic-name constructor, resolved on first use through resolveClass(3).
 * After that it is cached in clazz for getClazz and format alike.
 */
package unnamed;

public class LockType extends AbstractMemberDescriptor implements Formattable {
   public Class clazz;

   public LockType(String symbolicName) {
      super(symbolicName);
   }

   public LockType(Class clazz) {
      super(8, "lock", clazz);
      this.clazz = clazz;
   }

   public Class getClazz() {
      if (this.clazz == null) {
         this.clazz = this.resolveClass(3);
      }

      return this.clazz;
   }

   @Override
   public String format(TypeFormatter formatter) {
      if (this.clazz == null) {
         this.clazz = this.resolveClass(3);
      }

      return "lock(" + formatter.typeName(this.clazz) + ")";
   }
}
