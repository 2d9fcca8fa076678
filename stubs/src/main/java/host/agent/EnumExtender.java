// Host: the loader's enum extension — adds the constants listed in META-INF/enumextensions.json to their enums at class load.
package host.agent;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

final class EnumExtender {
    private static final String PROXY = "net/neoforged/fml/common/asm/enumextension/EnumProxy";

    private record Entry(String enumName, String name, String constructor, String proxyClass, String proxyField) {
    }

    private final List<Entry> entries = new ArrayList<>();

    EnumExtender(String json) {
        if (json == null) {
            return;
        }
        for (JsonElement element : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            // Only the object form of "parameters" with class and field is read here. NeoForge's
            // enum extension also accepts a list of constant values, or a class with a method. A
            // list fails in getAsJsonObject, and a method entry fails on the missing "field".
            JsonObject parameters = entry.getAsJsonObject("parameters");
            entries.add(new Entry(entry.get("enum").getAsString(), entry.get("name").getAsString(), entry.get("constructor").getAsString(),
                    parameters.get("class").getAsString(), parameters.get("field").getAsString()));
        }
    }

    byte[] transform(String className, byte[] bytes) {
        List<Entry> mine = entries.stream().filter(e -> e.enumName.equals(className)).toList();
        if (mine.isEmpty()) {
            return bytes;
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        String desc = "L" + className + ";";
        int ordinal = (int) node.fields.stream().filter(f -> (f.access & Opcodes.ACC_ENUM) != 0).count();
        MethodNode clinit = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
        InsnList code = new InsnList();
        for (Entry entry : mine) {
            node.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM, entry.name, desc, null, null));
            code.add(new TypeInsnNode(Opcodes.NEW, className));
            code.add(new InsnNode(Opcodes.DUP));
            code.add(new LdcInsnNode(entry.name));
            code.add(new LdcInsnNode(ordinal++));
            Type[] params = Type.getArgumentTypes(entry.constructor);
            for (int i = 0; i < params.length; i++) {
                code.add(new FieldInsnNode(Opcodes.GETSTATIC, entry.proxyClass, entry.proxyField, "L" + PROXY + ";"));
                code.add(new LdcInsnNode(i));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, PROXY, "getParameter", "(I)Ljava/lang/Object;"));
                code.add(new TypeInsnNode(Opcodes.CHECKCAST, params[i].getInternalName()));
            }
            String init = "(Ljava/lang/String;I" + entry.constructor.substring(1);
            code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, className, "<init>", init));
            code.add(new FieldInsnNode(Opcodes.PUTSTATIC, className, entry.name, desc));
            // $VALUES = Arrays.copyOf($VALUES, length + 1), with the new constant last
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, className, "$VALUES", "[" + desc));
            code.add(new InsnNode(Opcodes.DUP));
            code.add(new InsnNode(Opcodes.ARRAYLENGTH));
            code.add(new InsnNode(Opcodes.ICONST_1));
            code.add(new InsnNode(Opcodes.IADD));
            code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf", "([Ljava/lang/Object;I)[Ljava/lang/Object;"));
            code.add(new TypeInsnNode(Opcodes.CHECKCAST, "[" + desc));
            code.add(new InsnNode(Opcodes.DUP));
            code.add(new InsnNode(Opcodes.DUP));
            code.add(new InsnNode(Opcodes.ARRAYLENGTH));
            code.add(new InsnNode(Opcodes.ICONST_1));
            code.add(new InsnNode(Opcodes.ISUB));
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, className, entry.name, desc));
            code.add(new InsnNode(Opcodes.AASTORE));
            code.add(new FieldInsnNode(Opcodes.PUTSTATIC, className, "$VALUES", "[" + desc));
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, entry.proxyClass, entry.proxyField, "L" + PROXY + ";"));
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, className, entry.name, desc));
            code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, PROXY, "setValue", "(Ljava/lang/Enum;)V"));
        }
        for (AbstractInsnNode insn : clinit.instructions.toArray()) {
            if (insn.getOpcode() == Opcodes.RETURN) {
                InsnList copy = new InsnList();
                copy.add(cloneList(code));
                clinit.instructions.insertBefore(insn, copy);
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static InsnList cloneList(InsnList list) {
        InsnList copy = new InsnList();
        for (AbstractInsnNode insn : list.toArray()) {
            copy.add(insn.clone(java.util.Map.of()));
        }
        return copy;
    }
}
